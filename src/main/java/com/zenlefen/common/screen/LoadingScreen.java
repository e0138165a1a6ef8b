/*
 * Abstract screen that runs an optional array of LoadingTask objects through phases:
 * prepareLoading, then repeated processLoading until every task reports done, then postLoading,
 * and disposeLoading when the screen is disposed. Null entries in the array are skipped in every
 * phase.
 */
package com.zenlefen.common.screen;

import com.zenlefen.common.LoadingTask;
import com.zenlefen.common.game.BadGame;

/**
 * 加载界面
 * 
 * <p>定义资源加载和释放的过程
 * 
 * 
 */		

public abstract class LoadingScreen extends BadInputScreen {
	private LoadingTask[] tasks;
	/**
	 * Parallel to tasks; once a task reports done it isn't polled again.
	 */
	private boolean[] isTaskFinished;

	public LoadingScreen(BadGame game) {
		super(game);
	}

	protected LoadingScreen setLoadingTask(LoadingTask... tasks) {
		// Passing null keeps the earlier tasks; a new array starts with every finished flag false.
		if (tasks != null) {
			this.tasks = tasks;
			isTaskFinished = new boolean[tasks.length];
		}
		return this;
	}

	protected LoadingTask[] getLoadingTasks() {
		return tasks;
	}

	/**
	 * 准备加载，<br/>
	 * 由屏幕实现，在主线程执行，>>1<<扔出创建异步loading资源的请求
	 */
	public void prepareLoading() {
		if (tasks != null) {
			for (LoadingTask t : tasks) {
				if (t != null)
					t.prepareLoading();
			}
		}
	}

	/**
	 * 加载过程中的屏幕绘制，可以在这里增加 加载动画<br/>
	 * 由屏幕实现，在主线程执行，>>可选<<
	 */
	public void drawLoading(int frame) {
		if (tasks != null) {
			for (LoadingTask t : tasks) {
				if (t != null)
					t.drawLoading(frame);
			}
		}
	}

	/**
	 * loading过程，等待异步loading任务完成，<br/>
	 * 由屏幕实现，在主线程执行，>>2<<等待并检查异步 loading是否完成（loading完成）
	 */
	public boolean processLoading() {
		if (tasks == null) {
			return true;
		} else {
			boolean allFinished = true;
			for (int i = 0; i < tasks.length; i++) {
				if (!isTaskFinished[i]) {
					allFinished = false;
					LoadingTask t = tasks[i];
					if (t != null) {
						isTaskFinished[i] = t.processLoading();
					} else {
						isTaskFinished[i] = true;
					}
				}
			}
			// True only on a call where no task was unfinished at entry, so the pass that finishes
			// the last task still returns false and true comes one call later; with no tasks it is
			// true at once.
			return allFinished;
		}
	}

	/**
	 * 进行加载完成后的处理，如将异步的结果关联到当前屏幕，>>3<<完成异步loading的关联<br/>
	 * 由屏幕实现，在主线程执行，>>可选<<
	 */
	public void postLoading() {
		if (tasks != null) {
			for (LoadingTask t : tasks) {
				if (t != null)
					t.postLoading();
			}
		}
	}

	/**
	 * 执行资源释放，由屏幕实现，在主线程执行，释放自己的和异步资源（如dispose、置空）
	 */
	public void dispose() {
		super.dispose();
		if (tasks != null) {
			for (LoadingTask t : tasks) {
				if (t != null)
					t.disposeLoading();
			}
		}
		// Requests garbage collection after the tasks have freed their resources.
		System.gc();
	}
}
