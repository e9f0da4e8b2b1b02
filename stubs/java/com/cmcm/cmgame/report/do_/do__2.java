// Stand-in for the cmgame SDK's (obfuscated) game-start report scene type, which the app only passes through.
package com.cmcm.cmgame.report.do_;

public class do__2 {
}
