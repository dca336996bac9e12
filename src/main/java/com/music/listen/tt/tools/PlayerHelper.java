package com.music.listen.tt.tools;

public class PlayerHelper {
    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        // Both durations are cut to whole seconds first, so 90500 of 180000 ms gives 90/180, which
        // is 50.
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        // A total under 1000 ms gives 0 seconds. A current value of 0 then yields NaN, which
        // becomes 0, and a positive current value yields Infinity, which becomes
        // Integer.MAX_VALUE.
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();

    }

    /**
     * Function to change progress to timer
     * @param progress -
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // The total is truncated to seconds before scaling, so 50% of 185500 ms gives 92 s, which
        // is 92000 ms.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */

    public String milliSecondsToTimer(long milliseconds){
        // Hours appear only when nonzero, and minutes are not padded. 3725000 ms gives "1:2:05",
        // and 65000 ms gives "1:05".
        String finalTimerString = "";
        String secondsString = "";
        // Convert total duration into time
        int hours = (int)(milliseconds / (1000 * 60 * 60));
        int minutes = (int)(milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else {
            secondsString = "" + seconds;}

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }
}
