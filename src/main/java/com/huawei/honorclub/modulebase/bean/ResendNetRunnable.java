/*
 * Re-sends one API call with retries: the constructor stores an API class, a method name and its
 * arguments, and execute builds the API object through its Context constructor, invokes that
 * method by reflection to get an RxJava Observable and subscribes to it. After a failure the call
 * is re-run from the static Handler every period milliseconds until it succeeds, fails with a
 * no-login code, reaches MAX_REQUEST_COUNT attempts or is cancelled. Each switch to not-running
 * notifies the CompleteListener, and equals makes two instances describing the same call compare
 * equal.
 */
package com.huawei.honorclub.modulebase.bean;

import android.content.Context;
import android.os.Handler;

import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ResendNetRunnable {
    /**
     * Counts attempts including the first: failures raise requestCount to 1, 2 and 3, each
     * scheduling a retry, and the fourth failure reaches 4 and stops.
     */
    private static final int MAX_REQUEST_COUNT = 4;
    private int requestCount = 0;
    private boolean isRunning = false;
    /**
     * Shared by all instances; new Handler() binds to the Looper of the thread that first loads
     * this class, and retries run on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Retry delay in milliseconds, shared by all instances through setPeriod.
     */
    private static int period = 10000;
    private Class apiClass;
    private String method;
    private Object[] objects;
    private Context applicationContext;

    public ResendNetRunnable(Class apiClass, String method, Object... objects) {
        this.apiClass = apiClass;
        this.method = method;
        this.objects = objects;
    }

    public void execute(Context context) {
        // Kept so that executeRunnable can repeat the call later without the caller's context.
        applicationContext = context.getApplicationContext();
        try {
            Constructor constructor = apiClass.getConstructor(Context.class);

            // getMethod matches declared parameter types exactly, so Integer and Boolean arguments
            // are mapped to int and boolean; any other argument must have exactly the declared
            // type, and a null argument throws here and is only logged.
            Class[] classes = new Class[objects.length];
            for (int i = 0; i < classes.length; i++) {
                if (objects[i].getClass() == Integer.class) {
                    classes[i] = int.class;
                } else if (objects[i].getClass() == Boolean.class) {
                    classes[i] = boolean.class;
                } else {
                    classes[i] = (Class) objects[i].getClass();
                }
            }

            Method method1 = apiClass.getMethod(method, classes);
            Observable observable = (Observable) method1.invoke(constructor.newInstance(context.getApplicationContext()), objects);
            // Reached only after a successful invocation, so a reflection failure leaves the state
            // unchanged and notifies no listener.
            setRunning(true);
            observable.subscribe(new Observer<BaseResponseBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponseBean baseResponseBean) {
                    setRunning(false);
                }

                @Override
                public void onError(Throwable e) {
                    // A no-login error ends the cycle without retrying.
                    if (e instanceof ApiException && BaseResponseBean.isNoLogin(((ApiException) e).code)) {
                        setRunning(false);
                        return;
                    }
                    // retry after a delay until the request limit is reached
                    requestCount++;
                    if (requestCount < MAX_REQUEST_COUNT) {
                        handler.postDelayed(executeRunnable, period);
                    } else {
                        setRunning(false);
                    }
                }

                @Override
                public void onComplete() {

                }
            });

        } catch (Exception e) {
            LogUtil.e("ResendNetRunnable", e.getMessage());
        }
    }

    private Runnable executeRunnable = new Runnable() {
        @Override
        public void run() {
            execute(applicationContext);
        }
    };

    public void cancel() {
        if (isRunning) {
            handler.removeCallbacks(executeRunnable);
            // Pushes the counter to the limit so that an error arriving from the in-flight request
            // schedules no further retry.
            requestCount = MAX_REQUEST_COUNT;
            setRunning(false);
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    private void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
        if (!this.isRunning) {
            if (completeListener != null) {
                completeListener.onComplete(this);
            }
        }
    }

    public static void setPeriod(int period) {
        ResendNetRunnable.period = period;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ResendNetRunnable) {
            ResendNetRunnable other = (ResendNetRunnable) obj;
            if (this.apiClass == other.getApiClass() && this.method.equals(other.getMethod()) && objectsEqual(this.objects, other.getObjects())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Compares arrays element by element with equals after checking their lengths match; a null
     * element in a throws NullPointerException.
     */
    private boolean objectsEqual(Object[] a, Object[] b) {
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!a[i].equals(b[i])) {
                return false;
            }
        }
        return true;
    }

    public Class getApiClass() {
        return apiClass;
    }

    public void setApiClass(Class apiClass) {
        this.apiClass = apiClass;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Object[] getObjects() {
        return objects;
    }

    public void setObjects(Object[] objects) {
        this.objects = objects;
    }

    private CompleteListener completeListener;

    public CompleteListener getCompleteListener() {
        return completeListener;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface CompleteListener {
        void onComplete(ResendNetRunnable resendNetRunnable);
    }
}
