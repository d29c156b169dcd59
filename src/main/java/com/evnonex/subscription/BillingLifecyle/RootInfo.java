package com.evnonex.subscription.BillingLifecyle;

/**
 * Made by BillingClientLifecycle when product details arrive. The code reads nothing from it,
 * so it has no members.
 */
public class RootInfo {
}
