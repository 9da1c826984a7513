/*
 * Two static wrappers that forward the data string to PostData.post under a fixed "Live800."
 * method name and return its AppCall.
 */
package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

public class Live800 {
	public static AppCall getLive800Info(String data) {
		return PostData.post("Live800.GetLive800Info", data);
	}

	public static AppCall getRainbowRedInfo(String data) {
		return PostData.post("Live800.GetRainbowRedInfo", data);
	}
	
}
