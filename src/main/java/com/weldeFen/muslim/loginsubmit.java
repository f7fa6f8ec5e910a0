package com.weldeFen.muslim;

import com.weldeFen.Subscription_pininput;

/**
 * The PIN screen after a sign-in; it checks the PIN as the subscription's PIN screen does.
 */
public class loginsubmit extends Subscription_pininput {
}
