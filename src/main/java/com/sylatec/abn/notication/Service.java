package com.sylatec.abn.notication;

/**
 * No screen reads its fields; Gson skips whatever the server sends in it.
 */
public class Service {
}
