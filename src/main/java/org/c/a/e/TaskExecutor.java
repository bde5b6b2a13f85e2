package org.c.a.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the calling thread, one at a time in submission order.
 */
public class TaskExecutor {
  private static final TaskExecutor INSTANCE = new TaskExecutor();
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static TaskExecutor getInstance(){
    return INSTANCE;
  }

  public void execute(Runnable task){
    executor.execute(task);
  }
}
