// Stand-in for the navigation core's SoundInfo: a voice prompt, whose field a is its text.
package com.autonavi.ae.guide;

public class SoundInfo {
    public String a;
}
