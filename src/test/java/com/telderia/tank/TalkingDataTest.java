/*
 * Calls TKGame's static methods with relaxed JSON strings and checks, through the TalkingData log,
 * which SDK calls and arguments each produces. Expected calls are matched as one substring, so
 * their order matters. lackingAField checks that a missing key throws JSONException before
 * anything is logged.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

// TKGame with JSON as the scripts send it
public class TalkingDataTest extends StartedGame {
	@Test
	public void onEvent() throws JSONException {
		// The map object becomes the event's map. Without one, an empty map is sent.
		TKGame.onEvent("{event:'boss',map:{hp:'3'}}");
		TKGame.onEvent("{event:'start'}");
		assertLogged(TD, "onEvent [boss, {hp=3}]\nonEvent [start, {}]\n");
	}

	@Test
	public void account() throws JSONException {
		// setAccount runs first because the later calls are logged against the account it created,
		// acc1.
		TKGame.setAccount("{account:'acc1',area:'s1'}");
		TKGame.setLevel("{level:12}");
		TKGame.setAccountName("{accountName:'hero'}");
		assertLogged(TD, "setAccount [acc1]\nsetGameServer [acc1, s1]\nsetLevel [acc1, 12]\nsetAccountName [acc1, hero]\n");
	}

	@Test
	public void virtualCurrency() throws JSONException {
		// Numbers arrive as doubles, so amount 5 is logged as 5.0.
		TKGame.onReward("{amount:5,origin:'stage1-1'}");
		TKGame.onChargeRequest("{orderId:'o1',iapId:'iap1',currencyAmount:'6',currencyType:'CNY',"
				+ "virtualCurrencyAmount:'60',paymentType:'mi'}");
		TKGame.onChargeSuccess("{orderId:'o1'}");
		assertLogged(TD, "onReward [5.0, stage1-1]\nonChargeRequest [o1, iap1, 6.0, CNY, 60.0, mi]\nonChargeSuccess [o1]\n");
	}

	@Test
	public void items() throws JSONException {
		// The count stays an int, while price 1024 is logged as 1024.0.
		TKGame.onPurchase("{item:'PROP_001',count:1,price:1024}");
		TKGame.onUse("{item:'PROP_001',count:1}");
		assertLogged(TD, "onPurchase [PROP_001, 1, 1024.0]\nonUse [PROP_001, 1]\n");
	}

	@Test
	public void missions() throws JSONException {
		TKGame.onBegin("{stage:'1-1'}");
		TKGame.onCompleted("{stage:'1-1'}");
		TKGame.onFailed("{stage:'1-2',failInfo:'tank lost'}");
		assertLogged(TD, "onBegin [1-1]\nonCompleted [1-1]\nonFailed [1-2, tank lost]\n");
	}

	@Test
	public void lackingAField() {
		// Cleared so that the empty check at the end sees only these two calls.
		ShadowLog.clear();
		try {
			// failInfo is the missing key here.
			TKGame.onFailed("{stage:'1-2'}");
			fail();
		} catch (JSONException expected) {
		}
		try {
			// paymentType is the missing key here.
			TKGame.onChargeRequest("{orderId:'o1',iapId:'iap1',currencyAmount:'6',currencyType:'CNY',virtualCurrencyAmount:'60'}");
			fail();
		} catch (JSONException expected) {
		}
		// Neither failed call may report anything.
		assertEquals("", log(TD));
	}
}
