// Stand-in for the ad service, which is not rebuilt here: the status of a finished initialisation.
package adinit;

public class InitializationStatus {
}
