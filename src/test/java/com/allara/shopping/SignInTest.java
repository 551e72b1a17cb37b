package com.allara.shopping;

import com.allara.latte.config.SignUtil;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTestBase {

    @Test
    public void logInWithNameAndPassword() throws Exception {
        register("buyer_login1", "13900000001", "secret1", "1");
        signIn("buyer_login1", "secret1");
        assertTrue(SignUtil.isSigned());
    }
}
