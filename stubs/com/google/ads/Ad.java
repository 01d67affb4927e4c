// Stand-in for the AdMob SDK's Ad: what a listener is told about.
package com.google.ads;

public interface Ad {
}
