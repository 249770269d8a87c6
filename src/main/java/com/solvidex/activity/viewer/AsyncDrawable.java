package com.solvidex.activity.viewer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

// 로딩이 진행되는 동안 임시로 보여줄 drawable 클래스를 간단하게 만든다.
class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapLoadTask> // 비동기 태스크 클래스에 대한 참조를 약하게 참조한다.
            taskRef;
    public AsyncDrawable(Resources res, Bitmap bitmap,
                         BitmapLoadTask task) {
        super(res, bitmap);
        taskRef = new WeakReference<BitmapLoadTask>(task);
    }

    /**
     * Returns null once the task has been garbage collected, so callers must treat null as having
     * no task.
     */
    public BitmapLoadTask getTask() {
        return taskRef.get();
    }
}
