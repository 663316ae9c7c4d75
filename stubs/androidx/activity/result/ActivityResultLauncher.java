// Stands in for AndroidX Activity 1.2's ActivityResultLauncher: a type in the served PictureSelector's
// API that the AndroidX set here (activity 1.0.0) predates. The app never hands one in.
package androidx.activity.result;

/**
 * Unlike AndroidX, this stub declares no launch or unregister methods.
 */
public abstract class ActivityResultLauncher<I> {
}
