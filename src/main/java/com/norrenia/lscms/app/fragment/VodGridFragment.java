package com.norrenia.lscms.app.fragment;

/**
 * A video column: the column of that machine code as a headline list.
 */
public class VodGridFragment extends HeadLinePtrFragment {

    public static VodGridFragment newInstance(String machineCode) {
        return withColumn(new VodGridFragment(), 0, machineCode, null);
    }
}
