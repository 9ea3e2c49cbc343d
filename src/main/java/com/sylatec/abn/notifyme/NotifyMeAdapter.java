package com.sylatec.abn.notifyme;

/**
 * Only the type of a field in NotifyMeFragment, which shows its list through Notification_Adapter.
 */
public class NotifyMeAdapter {
}
