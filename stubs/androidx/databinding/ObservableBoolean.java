// Stand-in for the data binding runtime's ObservableBoolean (the runtime is not served): a boolean value
// whose change is told to its callbacks.
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
