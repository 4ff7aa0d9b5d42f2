package unnamed;

import android.databinding.Observable;
import android.support.annotation.NonNull;

public class BaseObservable implements Observable {
	/**
	 * transient keeps registered listeners out of Java serialization.
	 */
	private transient ActionAdapter mCallbacks;

	/**
	 * Adds a callback to listen for changes to this Observable.
	 * @param callback The callback to start listening.
	 */
	@Override
	public void addOnPropertyChangedCallback(
			@NonNull OnPropertyChangedCallback callback) {
		// Created lazily under the lock and never reset to null, so the use after the lock is
		// released always finds a list.
		synchronized(this) {
			if (mCallbacks == null) {
				mCallbacks = new ActionAdapter();
			}
		}
		mCallbacks.add(callback);
	}

	/**
	 * Removes the callback from the list of listeners
	 * @param callback The callback to remove
	 */
	@Override
	public void removeOnPropertyChangedCallback(
			@NonNull OnPropertyChangedCallback callback) {
		synchronized(this) {
			if (mCallbacks == null) {
				return;
			}
		}
		mCallbacks.remove(callback);
	}

	/**
	 * Notifies listeners that all properties of this instance have changed.
	 */
	public void notifyChange() {
		synchronized(this) {
			if (mCallbacks == null) {
				return;
			}
		}
		// Field id 0 signals that every property changed.
		mCallbacks.notifyCallbacks(this, 0, null);
	}

	/**
	 * Notifies listeners that a specific property has changed.
	 *
	 * @param fieldId The id of the property that changed.
	 */
	public void notifyPropertyChanged(int fieldId) {
		synchronized(this) {
			if (mCallbacks == null) {
				return;
			}
		}
		mCallbacks.notifyCallbacks(this, fieldId, null);
	}
}
