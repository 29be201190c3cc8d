// Stand-in for CameraX's ProcessCameraProvider (not the real library).
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

/** Process-wide camera: binding only marks use cases bound. */
class ProcessCameraProvider private constructor() {
    private val all = mutableSetOf<UseCase>()
    private val camera = object : Camera {
        override val cameraControl = object : CameraControl {
            // Completes at once with an empty result; unlike CameraX, no focus runs.
            override fun startFocusAndMetering(action: FocusMeteringAction) = done(FocusMeteringResult())
        }
    }

    /**
     * Unlike CameraX, lifecycleOwner and cameraSelector are ignored here, and use cases are only
     * flagged bound.
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        for (u in useCases) { u.bound = true; all += u }
        return camera
    }

    fun unbind(vararg useCases: UseCase) {
        for (u in useCases) { u.bound = false; all -= u }
    }

    fun unbindAll() = unbind(*all.toTypedArray())

    fun isBound(useCase: UseCase) = useCase.bound

    companion object {
        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = done(instance)
    }
}

private fun <T> done(v: T): ListenableFuture<T> = ResolvableFuture.create<T>().apply { set(v) }
