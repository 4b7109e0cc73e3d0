/*
 * Checks that ResultCode.parser inverts getCode for every constant, returns null for an unknown
 * code such as 999, and the toString format.
 */
package com.game.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResultCodeTest {

    @Test
    public void parserMapsEveryCodeBackToItsConstant() {
        for (ResultCode rc : ResultCode.values()) {
            assertEquals(rc, ResultCode.parser(rc.getCode()));
        }
        assertNull(ResultCode.parser(999));
        assertEquals("Result{code=1108, message='檢驗伺服器成功'}", ResultCode.CHECKSERVER_SUCCESS.toString());
    }
}
