// Stand-in for TalkingData's game account: each call is written to the log (see TalkingDataGA).
package com.tendcloud.tenddata;

public class TDGAAccount {
	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.log("setAccount", accountId);
		return new TDGAAccount(accountId);
	}

	public void setGameServer(String gameServer) {
		TalkingDataGA.log("setGameServer", accountId, gameServer);
	}

	public void setLevel(int level) {
		TalkingDataGA.log("setLevel", accountId, level);
	}

	public void setAccountName(String accountName) {
		TalkingDataGA.log("setAccountName", accountId, accountName);
	}
}
