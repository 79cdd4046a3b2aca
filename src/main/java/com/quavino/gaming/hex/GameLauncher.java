/*
 * Runs one game-start request at a time through a fixed chain of asynchronous steps. requestStart
 * turns a request away while currentTask is set; otherwise it records the task and runLaunchChain
 * runs the steps in order, all sharing the single taskChain state object. On completion or on any
 * error, one finish routine calls onFinish and clears currentTask.
 */
package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.paas.api.ErrorCode;
import com.quavino.paas.api.IStartGameAbort;

public class GameLauncher {
    private static GameLauncher instance;
    public final LaunchSpeedTestState taskChain = new LaunchSpeedTestState();
    @Nullable
    public volatile GameStartRequest currentTask;

    public static GameLauncher getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (GameLauncher.class) {
            if (instance == null) {
                instance = new GameLauncher();
            }
            return instance;
        }
    }

    private IStartGameAbort runLaunchChain(GameStartRequest task) {
        StartGameAbortHandler abortHandler = new StartGameAbortHandler();
        abortHandler.request = task;

        TimeKeeping.start(task.getName());

        // Used on both the success path and the error path, so cleanup and onFinish do not depend
        // on how the chain ends.
        Runnable finish = () -> {
            TimeKeeping.mark("launcher_end");
            abortHandler.clear();
            task.callback.onFinish(task);
            // Clears currentTask only while it still refers to this task, so finishing a stale
            // task cannot clear a newer one.
            if (task == currentTask) {
                currentTask = null;
            }
            Logger.info("Launcher", "proceed end", task, currentTask);
        };

        LaunchSpeedTestState state = taskChain;
        task.callback.onStart(task);
        // Each step is built inside the previous step's then callback, in this fixed order; the
        // ticket and queue steps receive abortHandler, so the returned handle can reach them.
        new ResolverStep().run(state, task)
                .then(resolverResult -> new PriorityStep().run(state, task))
                .then(priorityResult -> new MediaServerFetcher().getMediaServers(state, task))
                .then(urlResult -> new BandwidthChecker().startDetect(state, task))
                .then(bwResult -> new LaunchProcessor().launch(state, task))
                .then(launchResult -> new NetworkReportHandler().reportNetwork(state, task))
                .then(netReportResult -> new LaunchTicketTask(abortHandler).requestTicket(state, task))
                .then(tResult -> new GameQueueController(abortHandler).startQueue(state, task))
                .then(sessionResult -> {
                    finish.run();
                    return sessionResult;
                })
                .onError(errorResult -> finish.run());
        return abortHandler;
    }

    /**
     * Runs only bandwidth detection and reports onFinish either way; it neither checks nor changes
     * currentTask.
     */
    public void completeTask(GameStartRequest task) {
        LaunchSpeedTestState state = taskChain;
        new BandwidthChecker()
                .startDetect(state, task)
                .then(bwResult -> {
                    task.callback.onFinish(task);
                    return bwResult;
                })
                .onError(bwResult -> task.callback.onFinish(task));
    }

    public IStartGameAbort requestStart(@NonNull GameStartRequest task) {
        // When the launcher is busy, the new task gets an ILLEGAL_ARGUMENT_HANDLING result and a
        // fixed message, finishes at once, and the caller receives a placeholder abort handle.
        if (currentTask != null) {
            Logger.info("Launcher", "proceed mHandlingTask", currentTask);
            task.result.code = ErrorCode.Start.ILLEGAL_ARGUMENT_HANDLING;
            task.result.message = "开启游戏中，忽略本次请求";
            task.callback.onFinish(task);
            return new IgnoredStartGameAbort();
        }

        Logger.info("Launcher", "proceed start", task);
        currentTask = task;
        return runLaunchChain(task);
    }
}
