/*
 * Keeps one shared instance holding an integer list and an int sum, so callers going through
 * getInstance read and write the same values.
 */
package com.sylatec.abn.utility;

import java.util.ArrayList;
import java.util.List;

public class PersistanceForSeekerEditor {

    /**
     * Built when the class loads; the private constructor stops other instances.
     */
    private static final PersistanceForSeekerEditor ourInstance = new PersistanceForSeekerEditor();


    List<Integer> seekerProfileEditToDos = new ArrayList<>();
    int mSumeValue = 0;

    public static PersistanceForSeekerEditor getInstance() {
        return ourInstance;
    }

    private PersistanceForSeekerEditor() {
    }

    public int getmSumeValue() {
        return mSumeValue;
    }

    public void setmSumeValue(int mSumeValue) {
        this.mSumeValue = mSumeValue;
    }

    public List<Integer> getSeekerProfileEditToDos() {
        // Hands out the live list, so caller edits persist.
        return seekerProfileEditToDos;
    }

    public void setSeekerProfileEditToDos(ArrayList<Integer> seekerProfileEditToDos) {
        this.seekerProfileEditToDos = seekerProfileEditToDos;
    }
}
