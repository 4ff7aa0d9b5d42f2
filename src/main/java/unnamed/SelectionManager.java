package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries selection changes from the preview screen back to the picker: a single MediaSelectorFile
 * whose check state changed, or the whole list once the selection is confirmed.
 */
public class SelectionManager {
    private static final SelectionManager instance = new SelectionManager();

    private final List<Observer> observers = new ArrayList<>();

    public interface Observer {
        void onSelectionPosted(Object selection);
    }

    public static SelectionManager getInstance() {
        return instance;
    }

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void post(Object selection) {
        // A copy, so an observer may unregister while being told.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onSelectionPosted(selection);
        }
    }
}
