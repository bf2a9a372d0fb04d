package com.selbetor.levels;

/**
 * Where a cowboy comes out, in the level's 480x320 space: x his centre, y his top, as the levels
 * give them; he is drawn over his kill zone, which lies near. The last two numbers are kept as
 * the levels give them; nothing in the game tells what they mean, so nothing reads them.
 */
class CowboyPosition {
	final int x;
	final int y;
	final int third;
	final int fourth;

	CowboyPosition(int x, int y, int third, int fourth) {
		this.x = x;
		this.y = y;
		this.third = third;
		this.fourth = fourth;
	}
}
