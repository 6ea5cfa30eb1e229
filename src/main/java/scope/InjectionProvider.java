package scope;

public interface InjectionProvider extends provider.InstanceProvider {
}
