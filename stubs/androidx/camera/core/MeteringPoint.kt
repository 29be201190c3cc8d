// Stand-in for CameraX's MeteringPoint (not the real library).
package androidx.camera.core

/** A point in 0..1 of the preview's width and height. */
class MeteringPoint internal constructor(val x: Float, val y: Float)
