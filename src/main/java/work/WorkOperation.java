package work;

import androidx.lifecycle.w_2;

import async.SettableResult;
import audio.TaskOperation;
import audio.TaskOperation.MenuEvent;
import audio.TaskOperation.MenuEvent.BirthdayRegionItem;
import audio.TaskOperation.MenuEvent.Failure;

/**
 * Publishes each state to an observable and completes a one-shot result on the first terminal
 * state.
 */
public class WorkOperation implements TaskOperation {
  public final w_2<MenuEvent> state;
  public final SettableResult<BirthdayRegionItem> result;

  public WorkOperation() {
    this.state = new w_2<>();
    this.result = new SettableResult<>();
    // Starts as WAITING. Only BirthdayRegionItem or Failure ever complete the result; other states
    // only update the observable.
    setState(TaskOperation.WAITING);
  }

  public void setState(MenuEvent state) {
    // The state is published before the result completes, so observers see the terminal state no
    // later than waiters.
    this.state.j(state);
   
    if (state instanceof BirthdayRegionItem) {
    	this.result.set((BirthdayRegionItem) state);
    } else if (state instanceof Failure) {
      Throwable throwable = ((Failure) state).cause;
      this.result.setException(throwable);
    }
  }
}
