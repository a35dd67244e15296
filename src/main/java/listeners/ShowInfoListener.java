package listeners;

public interface ShowInfoListener {

    void onShowInfo();
}
