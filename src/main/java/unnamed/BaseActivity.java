package unnamed;

public abstract class BaseActivity extends AppContext {
}
