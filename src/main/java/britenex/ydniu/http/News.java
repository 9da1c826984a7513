/*
 * Static wrappers that each hand a fixed News method name, plus any arguments, to PostData.post
 * and return the resulting AppCall, keeping no state.
 */
package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

public class News {
    public static AppCall getNewsForApp(String typeName,int currentPage,int pageSize,int showtime){
        return PostData.post("News.GetNewsForApp",typeName,currentPage,pageSize,showtime);
    }
    public static AppCall getImageNews(){
        return PostData.post("News.GetImageNews");
    }

    public static AppCall getActivityImage() {
        return PostData.post("News.GetActivityImage");
    }
}
