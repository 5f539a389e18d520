package com.RenveRex.Blockaid;

// Stands in for Monkey X's mojo.asyncevent module: this program starts nothing asynchronous, so there is nothing to update.
class bb_asyncevent{
	public static int g_UpdateAsyncEvents(){
		return 0;
	}
}
