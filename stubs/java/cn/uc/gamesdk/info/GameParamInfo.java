package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK's init parameters.
 */
public class GameParamInfo {
    private FeatureSwitch featureSwitch;
    private ExInfo exInfo;
    private int gameId;
    private int cpId;
    private int serverId;
    private String serverName;

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
        this.featureSwitch = featureSwitch;
    }

    public void setExInfo(ExInfo exInfo) {
        this.exInfo = exInfo;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "gameId=" + gameId + ", cpId=" + cpId + ", serverId=" + serverId + ", serverName=" + serverName
            + ", " + featureSwitch + ", exInfo=" + (exInfo != null);
    }
}
