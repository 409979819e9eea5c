/*
 * Mutable holder for game parameters. gameId, game, referer and developerServer have setters.
 * union and ad_param have only getters, so nothing in this class assigns them, and they read null
 * unless filled from outside it.
 */
package com.cs.csgamesdk.entity;

/**
 * 游戏参数
 */
public class GameParams {
    private String gameId;
    private String game;
    private String referer;
    private String union;
    private String ad_param;
    private String developerServer;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getUnion() {
        return union;
    }

    public String getAd_param() {
        return ad_param;
    }

    public String getDeveloperServer() {
        return developerServer;
    }

    public void setDeveloperServer(String developerServer) {
        this.developerServer = developerServer;
    }
}
