// A stand-in for androidx.window.extensions:extensions (a device API that no registry here serves):
// the type the app names. No device here provides it, so androidx.window never gets one.
package androidx.window.extensions.layout;

public interface WindowLayoutComponent {
}
