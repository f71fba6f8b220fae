/*
 * Runs suspend loaders on a shared background pool and delivers their results on the main thread.
 * load builds a lazy Deferred bound to a LifecycleOwner and can also show a loading dialog. then
 * or thenGetData awaits that Deferred on Main, which starts the lazy work, and hands the value to
 * a callback. thenGetData also dismisses the dialog and treats any ret other than 1 as failure. On
 * failure it fires the callback that finaly stored for that Job in the shared block1 map, and the
 * JvmName functions expose the same calls to Java.
 */
package com.rennorix.sourcelib.util.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.ToastUtils
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.net.BaseResponse
import com.rennorix.sourcelib.view.loading.DoubleBallLoadingDialog
import com.rennorix.sourcelib.view.loading.DoubleBallLoadingDialogUtil

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext

/**
 * The pool has twice as many threads as processors, for example 8 threads on a 4-core device, and
 * every load call shares it.
 */
val Background: ExecutorCoroutineDispatcher = newFixedThreadPoolContext(Runtime.getRuntime().availableProcessors() * 2, "Loader")

inline fun <reified T> T.logd(message: () -> String) = Log.d(T::class.simpleName, message())

inline fun <reified T> T.loge(error: Throwable, message: () -> String) = Log.d(T::class.simpleName, message(), error)

/**
 * The receiver is unused, and the toast always uses the application context from CommonModule, so
 * any receiver type can call this.
 */
fun <T> T.showError(error: Throwable) {
    Toast.makeText(
        CommonModule.appContext,
        error.toString(),
        Toast.LENGTH_LONG
    ).show()
}

/**
 * 调用异步方法
 * @param loader 在后台线程执行的加载函数
 */
fun <T> LifecycleOwner.load(isLoading:Boolean=false,context: Context?=null,loader: suspend () -> T): Deferred<T> {
      // The dialog appears only when isLoading is true and a context is given. It is shown from a
      // separate Main coroutine, so it may appear after load has returned.
      if(isLoading&&context!=null){
          GlobalScope.launch(Dispatchers.Main) {
              val dialog: DoubleBallLoadingDialog = DoubleBallLoadingDialogUtil.getInstance()
                  .createLoadingDialog(context, true)
              dialog.show()
              dialog.startDialog()
          }
      }

    // With LAZY, loader does not run until await() or start() is called, normally by then or
    // thenGetData.
    val deffer = GlobalScope.async(Background, CoroutineStart.LAZY) {
        loader()
    }
    // Ties the deferred to this owner, so ON_DESTROY cancels it. The observer is added on the main
    // thread, as Lifecycle requires.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        lifecycle.addObserver(CoroutineLifecycleListener(deffer))
    } else {
        Handler(Looper.getMainLooper()).post { lifecycle.addObserver(CoroutineLifecycleListener(deffer)) }
    }
    return deffer
}

/**
 * Lets Java callers pass the owner explicitly, with every argument required.
 */
@JvmName("loadOf")
fun <T> load(owner: LifecycleOwner, isLoading: Boolean, context: Context?, block: suspend () -> T): Deferred<T> =
    owner.load(isLoading, context, block)

/**
 * 获取返回数据
 * @param block [Function] 如果异步方法出现异常,则不会执行[block]
 */
fun <T> Deferred<T>.then(block: suspend (T) -> Unit): Job {
    // await starts the lazy deferred and suspends until it ends. An exception from loader, or
    // cancellation on ON_DESTROY, lands in the catch, and block is skipped.
    return GlobalScope.launch(Dispatchers.Main) {
        try {
            val d = await()
            block(d)
        } catch (e: Exception) {
            loge(e) { "Exception in then()!" }
            Toast.makeText(
                CommonModule.appContext,
                e.toString(),
                Toast.LENGTH_LONG
            ).show()

            Log.d("xxxx2222", e.toString())
        }
    }
}

/**
 * 获取返回数据
 * @param block [Function] 如果异步方法出现异常,则不会执行[block]
 */
infix fun <T: BaseResponse<E>, E> Deferred<T>.thenGetData(block: suspend (E?) -> Unit): Job {
    return GlobalScope.launch(Dispatchers.Main) {
        try {

            // Dismisses the shared loading dialog once the request ends, whether or not it
            // succeeds.
            val d = try {
                // The finally block dismisses the dialog even when await throws, for example after
                // cancellation.
                await() as BaseResponse<E>
            } finally {
                DoubleBallLoadingDialogUtil.getInstance().mDoubleBallLoadingDialog?.dismiss()
            }


            // Only ret == 1 counts as success. For example, ret 0 runs the finaly callback with an
            // empty string, toasts msg and returns without calling block.
            if(d.ret!=1){
                // coroutineContext[Job] is this launched coroutine, which is the Job returned to
                // the caller, so it matches the key finaly stored. remove lets the callback fire
                // at most once.
                block1.remove(coroutineContext[Job])?.invoke("")
                ToastUtils.showLong(d.msg)
                Log.e("thenGetData","code: "+d.ret+" ,message: "+d.msg)

                return@launch
            }
                block(d.data)

        }
        catch (c:CancellationException){
            // Cancellation, such as the owner being destroyed, is caught apart from other errors
            // but still fires the failure callback and shows a toast.
            block1.remove(coroutineContext[Job])?.invoke("")
            loge(c) { "Exception in then()!" }
            Toast.makeText(
                CommonModule.appContext,
                c.toString(),
                Toast.LENGTH_LONG
            ).show()

        }
        catch (e: Exception) {

            // Any other exception, including a failed cast of the response, takes the same failure
            // path.
            block1.remove(coroutineContext[Job])?.invoke("")
            loge(e) { "Exception in then()!" }
            Toast.makeText(
                CommonModule.appContext,
                e.toString(),
                Toast.LENGTH_LONG
            ).show()

            Log.d("app->", e.toString())
        }
    }
}

/**
 * Java-facing form of thenGetData.
 */
@JvmName("thenGetDataOf")
fun <T: BaseResponse<E>, E> thenGetData(deferred: Deferred<T>, block: suspend (E?) -> Unit): Job =
    deferred.thenGetData(block)

// 请求失败或出现异常时调用的回调, kept per request (the Job that thenGetData returns)
private val block1: MutableMap<Job, (Any) -> Unit> = Collections.synchronizedMap(WeakHashMap())

/**
 * Stores a failure callback for a Job returned by thenGetData. It must be stored before that
 * coroutine fails, because the failure path looks it up only once. The map holds Jobs weakly, so
 * entries for successful requests go away when the Job is collected. Calling this again for the
 * same Job replaces the earlier callback.
 */
fun Job.finaly(block: (Any) -> Unit) {

    block1[this] = block
}
