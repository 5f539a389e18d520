package com.RenveRex.Blockaid;

import android.graphics.Bitmap;

// Stands in for Monkey X's mojo.graphics Image: a bitmap cut into frames of width x height, left to right, then top to bottom.
class c_Image{
	Bitmap bitmap;
	int width;
	int height;
	int columns;
	float handleX;
	float handleY;
}
