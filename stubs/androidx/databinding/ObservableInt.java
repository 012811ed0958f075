// Stand-in for the data binding runtime's ObservableInt (the runtime is not served): a int value
// whose change is told to its callbacks.
package androidx.databinding;

public class ObservableInt extends BaseObservable {
    private int mValue;

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
