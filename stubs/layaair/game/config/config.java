// Stand-in for the LayaAir engine's config: reads the key=value lines of config.ini.
package layaair.game.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class config {

    static config instance;

    /**
     * From the key CheckNetwork; only "0" turns the check off.
     */
    public boolean m_bCheckNetwork = true;
    final Properties properties = new Properties();

    public static config GetInstance() {
        if (instance == null) instance = new config();
        return instance;
    }

    public void init(InputStream in) {
        properties.clear();
        try {
            properties.load(new BufferedReader(new InputStreamReader(in, "UTF-8")));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue).trim();
    }
}
