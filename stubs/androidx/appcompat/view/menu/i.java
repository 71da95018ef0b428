// Stand-in for appcompat's menu presenter (renamed i in the served appcompat): only its callback type a.
package androidx.appcompat.view.menu;

public interface i {
    /** Told about the presenter's menu. */
    interface a {
    }
}
