package com.RenveRex.Blockaid;

// Stands in for Monkey X's brl.httprequest IOnHttpRequestComplete: the game implements it and calls none of its members.
interface c_IOnHttpRequestComplete{
}
