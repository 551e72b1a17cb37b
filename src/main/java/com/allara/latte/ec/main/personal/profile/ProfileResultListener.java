/*
 * Callback through which profile edits hand their result Bundle to the screen.
 */
package com.allara.latte.ec.main.personal.profile;

import android.os.Bundle;

public interface ProfileResultListener {

    void onResult(Bundle result);
}
