package com.allara.latte.delegates.bottom;

import com.allara.latte.delegates.LatteDelegate;

/**
 * Base of the delegates shown as tabs of a BaseBottomDelegate; getParentDelegate() is that container.
 */
public abstract class BaseBottomDelegate2 extends LatteDelegate {
}
