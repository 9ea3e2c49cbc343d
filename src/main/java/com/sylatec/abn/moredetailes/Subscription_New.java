package com.sylatec.abn.moredetailes;

import com.sylatec.abn.commonclasses.CommonActivity;

/**
 * The yearly plan purchase screen.
 */
public class Subscription_New extends CommonActivity {
}
