/* Stand-in for the Cocos2d-x native game library (libgame.so) that Main loads: it holds nothing. */
