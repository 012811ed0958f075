// Stand-in for the data binding runtime's ObservableLong (the runtime is not served): a long value
// whose change is told to its callbacks.
package androidx.databinding;

public class ObservableLong extends BaseObservable {
    private long mValue;

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
