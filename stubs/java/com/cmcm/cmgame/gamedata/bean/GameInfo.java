// Stand-in for the cmgame (小游戏) SDK's GameInfo bean. The app only passes it through.
package com.cmcm.cmgame.gamedata.bean;

import java.io.Serializable;

public class GameInfo implements Serializable {
    private String gameId;
    private String name;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
