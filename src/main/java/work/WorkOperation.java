/*
 * Tracks an operation's state as observable LiveData and completes a settable future once a
 * SUCCESS or FAILURE state arrives.
 */
package work;

import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.Operation.State;
import androidx.work.Operation.State.FAILURE;
import androidx.work.Operation.State.SUCCESS;
import androidx.work.impl.utils.futures.SettableFuture;

public abstract class WorkOperation implements Operation {
  public final MutableLiveData<State> state;
  public final SettableFuture<SUCCESS> result;

  public WorkOperation() {
    this.state = new MutableLiveData<>();
    this.result = SettableFuture.create();
    // Starts as IN_PROGRESS. Only SUCCESS or FAILURE ever complete the result; other states
    // only update the observable.
    setState(Operation.IN_PROGRESS);
  }

  public void setState(State state) {
    // postValue delivers on the main thread later, so rapid successive states may reach observers
    // only as the last one.
    this.state.postValue(state);
   
    if (state instanceof SUCCESS) {
    	this.result.set((SUCCESS) state);
    } else if (state instanceof FAILURE) {
      Throwable throwable = ((FAILURE) state).getThrowable();
      // A FAILURE completes the future exceptionally with its throwable, so callers waiting on
      // result see that error.
      this.result.setException(throwable);
    }
  }
}
