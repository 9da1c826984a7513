/*
 * Holds one match's detail payload: a MatchBean with the match fields and a list of TeamBean
 * entries. The host and guest logos are looked up in that list by team id. The logo getters prefer
 * the Teams list and fall back to values stored through the setters. MatchBean reformats the match
 * time and trims the temperature text when they are read, while its public fields keep the raw
 * values.
 */
package britenex.ydniu.entity;

import android.text.TextUtils;

import com.britenex.common.utils.FormatterUtils;

import java.util.List;

public class MatchDataBean {

    /**
     * The field is public as well as reachable through getMatch. The logo getters read it to get
     * the host and guest team ids.
     */
    public MatchBean Match;

    private List<TeamBean> Teams;

    private String hostLogo;

    private String guestLogo;

    public MatchBean getMatch() {
        return Match;
    }

    public void setMatch(MatchBean Match) {
        this.Match = Match;
    }

    /**
     * Returns the logo of the first team in Teams whose Id equals the match's HostId, even when
     * that logo is null. hostLogo is returned only when Teams or Match is null or when no team id
     * matches. Example: with HostId 5 and teams with Ids 3 and 5, the logo of team 5 is returned.
     */
    public String getHostLogo() {
        if (Teams != null && Match != null) {
            for (TeamBean team : Teams) {
                if (team.getId() == Match.getHostId()) {
                    return team.getLogo();
                }
            }
        }
        return hostLogo;
    }

    public void setHostLogo(String logo) {
        this.hostLogo = logo;
    }

    /**
     * Same lookup as getHostLogo, keyed on GuestId, with guestLogo as the fallback.
     */
    public String getGuestLogo() {
        if (Teams != null && Match != null) {
            for (TeamBean team : Teams) {
                if (team.getId() == Match.getGuestId()) {
                    return team.getLogo();
                }
            }
        }
        return guestLogo;
    }

    public void setGuestLogo(String guestLogo) {
        this.guestLogo = guestLogo;
    }

    public List<TeamBean> getTeams() {
        return Teams;
    }

    public void setTeams(List<TeamBean> Teams) {
        this.Teams = Teams;
    }


    /**
     * A non-static inner class, so every instance belongs to an enclosing MatchDataBean.
     */
    public class MatchBean {

        public int Id;
        public String GameName;
        public String MatchRound;
        public String MatchTime;
        public int HostId;
        public String HostName;
        public String HostRank;
        public int GuestId;
        public String GuestName;
        public String GuestRank;
        public String MatchState;
        public String QcBf;
        public String Temperature;
        public String Weather;
        public int ResultState;

        public String getGameName() {
            return GameName;
        }

        public void setGameName(String GameName) {
            this.GameName = GameName;
        }

        public int getGuestId() {
            return GuestId;
        }

        public void setGuestId(int GuestId) {
            this.GuestId = GuestId;
        }

        public String getGuestName() {
            return GuestName;
        }

        public void setGuestName(String GuestName) {
            this.GuestName = GuestName;
        }

        public String getGuestRank() {
            return GuestRank;
        }

        public void setGuestRank(String GuestRank) {
            this.GuestRank = GuestRank;
        }

        public int getHostId() {
            return HostId;
        }

        public void setHostId(int HostId) {
            this.HostId = HostId;
        }

        public String getHostRank() {
            return HostRank;
        }

        public void setHostRank(String HostRank) {
            this.HostRank = HostRank;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getHostName() {
            return HostName;
        }

        public void setHostName(String HostName) {
            this.HostName = HostName;
        }

        public String getMatchRound() {
            return MatchRound;
        }

        public void setMatchRound(String MatchRound) {
            this.MatchRound = MatchRound;
        }

        public String getMatchState() {
            return MatchState;
        }

        public void setMatchState(String MatchState) {
            this.MatchState = MatchState;
        }

        public String getMatchTime() {
            // Converts MatchTime with FormatterUtils from dateTimeFormat to monthDayTimeFormat on
            // every call. The field itself keeps the raw text, so reading MatchTime directly can
            // give a different string from this getter.
            return FormatterUtils.convertDateFormat(this.MatchTime, FormatterUtils.dateTimeFormat, FormatterUtils.monthDayTimeFormat);
        }

        public void setMatchTime(String MatchTime) {
            this.MatchTime = MatchTime;
        }

        public String getQcBf() {
            return QcBf;
        }

        public void setQcBf(String QcBf) {
            this.QcBf = QcBf;
        }

        public int getResultState() {
            return ResultState;
        }

        public void setResultState(int resultState) {
            ResultState = resultState;
        }

        public String getTemperature() {
            // Returns "" for null or empty text. Otherwise it returns the text before the first
            // "&", or the whole value when there is no "&". Example: "12&5" yields "12", and a
            // leading "&" yields "".
            if (TextUtils.isEmpty(Temperature)) {
                return "";
            } else {
                if (Temperature.contains("&")) {
                    int pos = Temperature.indexOf("&");
                    return Temperature.substring(0, pos);
                }
                return Temperature;
            }
        }

        public void setTemperature(String Temperature) {
            this.Temperature = Temperature;
        }

        public String getWeather() {
            return Weather;
        }

        public void setWeather(String Weather) {
            this.Weather = Weather;
        }
    }

    /**
     * Also a non-static inner class. getHostLogo and getGuestLogo compare its Id with the match's
     * team ids.
     */
    public class TeamBean {

        public int Id;
        public String Name;
        public String Logo;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
