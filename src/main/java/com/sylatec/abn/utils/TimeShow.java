/*
 * Parses a timestamp string and prints how long ago it was, in the smallest unit whose count is
 * still under its rollover; it returns nothing, and a parse failure only prints a stack trace.
 */
package com.sylatec.abn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeShow {

    public  static  void TimeConvertion(String fb_time)
    {
        try {
            Date oldDate = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss").parse(fb_time);

            Date currentDate = new Date();

            // Each unit truncates the same millisecond gap; e.g. 3,700,000 ms gives 3700 seconds,
            // 61 minutes and 1 hour, so the checks below print "1 hours ago".
            long seconds = TimeUnit.MILLISECONDS.toSeconds(currentDate.getTime() - oldDate.getTime());
            long minutes = TimeUnit.MILLISECONDS.toMinutes(currentDate.getTime() - oldDate.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(currentDate.getTime() - oldDate.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(currentDate.getTime() - oldDate.getTime());

            if (seconds < 60) {
                System.out.println(seconds+" seconds ago");
            } else if (minutes < 60) {
                System.out.println(minutes+" minutes ago");
            } else if (hours < 24) {
                System.out.println(hours+" hours ago");
            } else {
                System.out.println(days+" days ago");
            }
        }
        catch (Exception j){
            j.printStackTrace();
        }
    }
}
