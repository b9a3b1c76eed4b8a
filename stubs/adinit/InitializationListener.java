// Stand-in for the ad service, which is not rebuilt here: told when initialisation is complete.
package adinit;

public interface InitializationListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
