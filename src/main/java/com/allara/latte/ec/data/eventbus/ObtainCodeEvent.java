/*
 * Empty marker type; its class alone tells receivers what happened.
 */
package com.allara.latte.ec.data.eventbus;

public class ObtainCodeEvent {
}
