/*
 * A fresh Base takes 99 hits and fails on the 100th. Healing by 2 then allows exactly one more
 * successful hit.
 */
package main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BaseTest {
	@Test
	public void damageHealthTurnsFalseAtZeroAndHealingRestores(){
		Base base = new Base();
		for(int i = 0; i < 99; i++){
			assertTrue(base.damageHealth());
		}
		assertFalse(base.damageHealth());
		base.healHealth(2);
		assertTrue(base.damageHealth());
		assertFalse(base.damageHealth());
	}
}
